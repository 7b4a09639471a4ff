package app.listener;

import com.telsaria.chengyudict.fragment.study.StudyChildMasterListFragment;

/**
 * Item action listener of the master-status list of a book.
 */
public class StudyListActionHandler implements StudyChildMasterListFragment.StudyChildMasterListAdapter.OnItemActionListener {
    public StudyListActionHandler(StudyChildMasterListFragment fragment) {
    }
}
