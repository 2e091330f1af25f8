package ui.loader;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The {@link LoaderManager} that getInstance hands out: the loaders live in AndroidX's loader
 * manager of the same owner (kept in the owner's ViewModelStore, so they survive configuration
 * changes); this class turns the untyped callbacks into AndroidX's.
 */
class LoaderManagerImpl extends LoaderManager {
    private final androidx.loader.app.LoaderManager loaders;
    private final Set<Integer> ids = new LinkedHashSet<>();

    LoaderManagerImpl(LifecycleOwner lifecycleOwner, ViewModelStore viewModelStore) {
        // AndroidX reads the same store from the owner.
        loaders = androidx.loader.app.LoaderManager.getInstance((LifecycleOwner & ViewModelStoreOwner) lifecycleOwner);
    }

    @Override
    public Loader initLoader(int id, Bundle args, LoaderCallbacks callback) {
        ids.add(id);
        return loaders.initLoader(id, args, wrap(callback));
    }

    @Override
    public Loader restartLoader(int id, Bundle args, LoaderCallbacks callback) {
        ids.add(id);
        return loaders.restartLoader(id, args, wrap(callback));
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        loaders.dump(prefix, fd, writer, args);
    }

    @Override
    public void destroyAllLoaders() {
        for (Integer id : ids) {
            loaders.destroyLoader(id);
        }
        ids.clear();
    }

    private static androidx.loader.app.LoaderManager.LoaderCallbacks<Object> wrap(final LoaderCallbacks callback) {
        return new androidx.loader.app.LoaderManager.LoaderCallbacks<Object>() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Loader<Object> onCreateLoader(int id, Bundle args) {
                return (Loader<Object>) callback.onCreateLoader(id, args);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Object> loader, Object data) {
                callback.onLoadFinished(loader, data);
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Object> loader) {
                callback.onLoaderReset(loader);
            }
        };
    }
}
