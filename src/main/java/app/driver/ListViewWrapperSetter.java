package app.driver;

import com.nhaarman.listviewanimations.util.ListViewWrapper;

/**
 * An interface that allows setting the {@link ListViewWrapper} reference.
 */
public interface ListViewWrapperSetter {

    /**
     * Sets the {@link ListViewWrapper} for this instance.
     * @param listViewWrapper the {@code ListViewWrapper}.
     */
    public void setListViewWrapper(final ListViewWrapper listViewWrapper);

}
