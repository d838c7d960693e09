package com.fenvolin.jalbelor.base.mvp;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvolin.jalbelor.host.HostApplication;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IPresenter;
import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

/**
 * Stand-in for the host's MVP page: setContentView("module/contract$viewer") asks the plug-in's
 * contract manifest for the contract's sign, creates the viewer it names and the viewer's presenter
 * through its Flyer_, and shows the viewer as the page.
 */
public abstract class ViewerActivity extends AppCompatActivity {

    private ViewerFragment<?> viewer;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setContentView(String contract) {
        String[] names = contract.split("\\$", 2);
        IContractSign sign = ((HostApplication) getApplication()).getSign(names[0]);
        if (sign == null) {
            throw new IllegalArgumentException("no contract " + names[0]);
        }
        Class<?> viewerClass = sign.getViewer(names.length > 1 ? names[1] : "");
        if (viewerClass == null) {
            throw new IllegalArgumentException("no viewer " + contract);
        }
        try {
            viewer = (ViewerFragment<?>) viewerClass.getDeclaredConstructor().newInstance();
            IViewerFlyer<?> flyer = (IViewerFlyer<?>) Class.forName(viewerClass.getPackage().getName()
                    + ".Flyer_" + viewerClass.getSimpleName()).getDeclaredConstructor().newInstance();
            IPresenter presenter = (IPresenter) flyer.getPresenter();
            ((BasePresenter) presenter).attachViewer(viewer);
            viewer.presenter = presenter;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(contract, e);
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), viewer).commitNow();
    }

    @Override
    public void onBackPressed() {
        if (viewer == null || !viewer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // results of requests the fragment started itself reach it through the fragment manager
        if (viewer != null && (requestCode & 0xffff0000) == 0) {
            viewer.onActivityResult(requestCode, resultCode, data);
        }
    }
}
