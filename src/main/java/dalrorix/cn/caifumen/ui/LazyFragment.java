/*
 * Base class for pager tabs that load only when shown. setUserVisibleHint records visibility in
 * userVisible and calls onVisible, which runs the subclass's loadData, or calls onInvisible.
 * Subclasses must still check that their view exists.
 */
package dalrorix.cn.caifumen.ui;

import android.support.v4.app.Fragment;

public abstract class LazyFragment extends Fragment {

    protected boolean userVisible;

    protected void onVisible() {
        loadData();
    }

    protected abstract void loadData();

    protected void onInvisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

}
