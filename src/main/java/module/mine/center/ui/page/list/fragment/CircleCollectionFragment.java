package module.mine.center.ui.page.list.fragment;

/**
 * The user's collected circle posts: as the forum collection, of type "group".
 */
public class CircleCollectionFragment extends ForumCollectionFragment {

    @Override
    protected String collectionType() {
        return "group";
    }
}
