package shared.support.core.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.network.Resource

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
    fun <T> asLiveData(source: LiveData<T>): LiveData<Resource<T>> =
        Transformations.map(source) { Resource.Companion.success(it) }
}
