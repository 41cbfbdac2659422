package simi.android.microsixcall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import simi.android.microsixcall.R;

public class CrashErrorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_crash_error);

        Button restartButton = (Button) findViewById(R.id.customactivityoncrash_error_activity_restart_button);
        restartButton.setText("点击唤醒");
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                    We relaunch the application by getting the defaultIntent (the launcher Intent),
                    add the clear top flag to it
                    and start it.
                    After that, we kill our process.
                 */
                Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }
}
