/*
 * Forwards any data change from a folder's idiom list to the owning fragment, which reloads every
 * folder; both arguments go unused.
 */
package com.telsaria.chengyudict.fragment.home;

import java.util.Map;

class FolderChangeListener implements FavorFolderIdiomsFragment.OnDataChangedListener {
    final FavorFolderFragment owner;

    FolderChangeListener(FavorFolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChanged(int folderId, Map<String, Object> folder) {
        owner.refreshFolders();
    }
}
