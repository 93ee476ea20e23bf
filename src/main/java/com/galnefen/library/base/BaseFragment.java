package com.galnefen.library.base;

import android.os.Message;
import android.support.v4.app.Fragment;

import com.galnefen.vchannel.component.TitleBar;

/**
 * Base for the tab fragments: BaseFragmentBiz objects post to mHandler and the messages come back
 * to handleFragmentMessage; getTitleBar wraps the title bar in the fragment's own view.
 */
public class BaseFragment extends Fragment {

    protected BaseHandler mHandler = new BaseHandler(this, new BaseHandler.HandleMsgCallback() {
        @Override
        public void handleMessage(Message msg) {
            if (isAdded()) {
                handleFragmentMessage(msg);
            }
        }
    });

    private TitleBar titleBar = null;

    public TitleBar getTitleBar() {
        if (titleBar == null) {
            titleBar = new TitleBar(getActivity(), getView());
        }
        return titleBar;
    }

    protected void handleFragmentMessage(Message msg) {
    }
}
