package provider;

import androidx.fragment.app.Fragment;

/** Names the page a fragment shows, for fragments whose name depends on their state. */
public interface PageNameProvider {
    String getPageName(Fragment fragment);
}
