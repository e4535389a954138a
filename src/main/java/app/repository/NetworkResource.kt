package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.network.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A generic class that provides a resource, backed by a local and a remote data source,
 * in the form of a [LiveData] stream.
 *
 * @param <LocalDataType> Type for the local representation resource
 * @param <RemoteDataType> Type for the remote resource
 */
abstract class NetworkResource<LocalDataType, RemoteDataType> {

    protected val result = MediatorLiveData<Resource<LocalDataType>>()

    /**
     * observeLocal() runs during construction, before subclass property initializers, so it must
     * not depend on subclass state. Setting value here also requires constructing on the main
     * thread.
     */
    init {
        // Forward every value of the local data source to the result
        result.addSource(
            observeLocal()
        ) {
            result.value = it
        }

        // Keeps whatever the local source has already forwarded, or null if nothing arrived yet.
        val data = result.value?.data
        result.value = Resource(Resource.ResourceStatus.LOADING, data, null)
    }

    /**
     * Observes the local data source.
     *
     * @return a LiveData object that represents the local data source.
     */
    abstract fun observeLocal(): LiveData<Resource<LocalDataType>>

    /**
     * Loads the current data from the local data source.
     */
    abstract suspend fun loadFromLocal(): Resource<LocalDataType>

    /**
     * Gets new data from the remote data source.
     */
    abstract suspend fun fetchFromRemote(): Resource<RemoteDataType>

    /**
     * Requests new data from the remote data source.
     *
     * Execution order is following:
     *
     * 0. Load from the local data source,
     * 1. Set the new value into the [MediatorLiveData] as LOADING with the data of the local source,
     * 2. Call [fetchFromRemote],
     * 3. Turn the remote response into local data ([processResponse]),
     * 4. On success with data, save the processed value ([saveCallResult]),
     * 5. Otherwise pass the remote response to [onFetchFailed].
     */
    suspend fun fetchFromNetwork() {
        // The whole sequence runs on Main because result.value may only be set on the main thread;
        // each blocking step hops to another dispatcher and returns.
        withContext(Dispatchers.Main) {
            result.value = Resource(Resource.ResourceStatus.LOADING, withContext(Dispatchers.IO) { loadFromLocal().data }, null)
            val remotePayload = withContext(Dispatchers.IO) { fetchFromRemote() }
            val apiResultMapped = withContext(Dispatchers.Default) { processResponse(remotePayload) }
            // A SUCCESS with null data counts as a failure.
            if (apiResultMapped.status == Resource.ResourceStatus.SUCCESS && apiResultMapped.data != null)
                // result is not set here; observers see the saved data only through the
                // observeLocal() source.
                withContext(Dispatchers.IO) { saveCallResult(apiResultMapped) }
            else {
                // Receives the raw remote payload, not the processed one, and runs on Main.
                onFetchFailed(remotePayload)
            }
        }
    }

    abstract fun onFetchFailed(remotePayload: Resource<RemoteDataType>)

    /**
     * Does processing associated with the call from remote.
     */
    abstract suspend fun processResponse(remotePayload: Resource<RemoteDataType>): Resource<LocalDataType>

    /**
     * Saves the processed response into the local data source.
     */
    abstract suspend fun saveCallResult(basePayload: Resource<LocalDataType>): Any?

    /**
     * @return a LiveData object that represents the resource.
     */
    fun getResult(): LiveData<Resource<LocalDataType>> {
        // Exposed as read-only LiveData so callers cannot post values.
        return result
    }

    /** Same as [fetchFromNetwork]. */
    suspend fun fetch() = fetchFromNetwork()
}
