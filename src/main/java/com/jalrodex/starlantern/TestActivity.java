/*
 * Developer screen whose buttons each open one app screen by passing a fixed route to
 * UriDispatcher, with this Activity as context. Ten buttons are wired in onCreate: three call the
 * public helper methods at the bottom, and seven dispatch their route inline. No state is kept;
 * every tap is an independent dispatch.
 */
package com.jalrodex.starlantern;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalrodex.common.route.UriDispatcher;

public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every button id looked up below, because a null from
        // findViewById would make setOnClickListener throw.
        setContentView(R.layout.activity_test);

        // The login, bind-phone and register buttons delegate to public methods, so the same
        // routes can also be opened by calling those methods directly.
        findViewById(R.id.onTestLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTestLogin();
            }
        });

        findViewById(R.id.onTestBind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTestBind();
            }
        });

        findViewById(R.id.onTestRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTestRegister();
            }
        });

        findViewById(R.id.onTestMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcher.getInstance().dispatch(TestActivity.this, "jalrodex://main");
            }
        });

        // Opens the region route, the same one BasePresenter dispatches for error code 1003.
        findViewById(R.id.onTestSelectCity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcher.getInstance().dispatch(TestActivity.this, "jalrodex://region");
            }
        });

        findViewById(R.id.onTestOccupation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcher.getInstance().dispatch(TestActivity.this, "jalrodex://workerProfession");
            }
        });

        findViewById(R.id.onTestGroupHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcher.getInstance().dispatch(TestActivity.this, "jalrodex://workerTeam");
            }
        });

        findViewById(R.id.onTestGroupLeader).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcher.getInstance().dispatch(TestActivity.this, "jalrodex://workerTeamDashboard");
            }
        });

        findViewById(R.id.onTestChiefHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcher.getInstance().dispatch(TestActivity.this, "jalrodex://chiefHome");
            }
        });
        
        findViewById(R.id.onChiefMachine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriDispatcher.getInstance().dispatch(TestActivity.this, "jalrodex://machineStatistics");
            }
        });
    }

    /**
     * Opens the login route but leaves TestActivity running, unlike the presenter's redirect,
     * which finishes an Activity view after dispatching.
     */
    public void onTestLogin() {
        UriDispatcher.getInstance().dispatch(this, "jalrodex://login");
    }

    public void onTestBind() {
        UriDispatcher.getInstance().dispatch(this, "jalrodex://bindPhone");
    }

    public void onTestRegister() {
        UriDispatcher.getInstance().dispatch(this, "jalrodex://register");
    }

}
