package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.network.Resource

/** Wraps every value of this LiveData in a success [Resource]. */
fun <T> LiveData<T>.asResourceLiveData(): LiveData<Resource<T>> =
    Transformations.map(this) { Resource.success(it) }
