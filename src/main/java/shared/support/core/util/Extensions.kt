package shared.support.core.util

import androidx.lifecycle.LiveData
import app.network.Resource
import app.repository.asResourceLiveData

/**
 * Kotlin helpers for the Java view models.
 */
object Extensions {
    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun <T> listOf(element: T): List<T> = kotlin.collections.listOf(element)

    /** Wraps each value of a DAO LiveData in a success Resource. */
    @JvmStatic
    fun <T> asLiveData(source: LiveData<T>): LiveData<Resource<T>> = source.asResourceLiveData()
}
