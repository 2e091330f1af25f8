package ui.loader;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Gives access to Loaders tied to a lifecycle owner, each identified by an int ID.
 */
public abstract class LoaderManager {

    /**
     * Callback interface for a client to interact with {@link LoaderManager}.
     */
    public interface LoaderCallbacks {
        /**
         * Instantiate and return a new Loader for the given ID.
         *
         * @param id   The ID whose loader is to be created.
         * @param args Any arguments supplied by the caller.
         * @return Return a new Loader instance that is ready to start loading.
         */

        Loader onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader loader, Object data);

        void onLoaderReset(Loader loader);
    }


    /**
     * Every call builds a new manager; the owner must also implement ViewModelStoreOwner, or the
     * cast throws ClassCastException.
     */
    public static LoaderManager getInstance(LifecycleOwner lifecycleOwner) {
        return new LoaderManagerImpl(lifecycleOwner, ((ViewModelStoreOwner) lifecycleOwner).getViewModelStore());
    }


    public abstract Loader initLoader(int id, Bundle args, LoaderCallbacks callback);

    public abstract Loader restartLoader(int id, Bundle args, LoaderCallbacks callback);

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract void destroyAllLoaders();

}
