/*
 * Lets the user pick a delay of 0, 1 or 3 for a deferred purchase and returns it to the caller.
 * Each of the three option buttons colours itself with R.color.text and the other two with
 * R.color.text_right, and records its value. Complete returns that value as the "delay" extra with
 * RESULT_OK, while cancel finishes without setting a result.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import dalrorix.cn.caifumen.R;

/**
 * Desc: 延期购买时间选择
 */
public class DelayChooseActivity extends Activity implements View.OnClickListener {

    Button delay0Button;

    Button delay1Button;

    Button delay3Button;

    TextView cancelButton;

    TextView completeButton;

    /**
     * Defaults to "3", so pressing complete without touching an option returns "3".
     */
    String delayValue = "3";

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delay0:
                // After each option tap exactly one button carries the highlight colour, which
                // keeps the colours and delayValue in step.
                delay0Button.setTextColor(getResources().getColor(R.color.text));
                delay1Button.setTextColor(getResources().getColor(R.color.text_right));
                delay3Button.setTextColor(getResources().getColor(R.color.text_right));
                delayValue = "0";
                break;
            case R.id.delay1:
                delay0Button.setTextColor(getResources().getColor(R.color.text_right));
                delay1Button.setTextColor(getResources().getColor(R.color.text));
                delay3Button.setTextColor(getResources().getColor(R.color.text_right));
                delayValue = "1";
                break;
            case R.id.delay3:
                delay0Button.setTextColor(getResources().getColor(R.color.text_right));
                delay1Button.setTextColor(getResources().getColor(R.color.text_right));
                delay3Button.setTextColor(getResources().getColor(R.color.text));
                delayValue = "3";
                break;
            case R.id.cancel:
                // No setResult call here, so the caller receives RESULT_CANCELED and no data.
                finish();
                break;
            case R.id.complete:
                Intent intent = new Intent();
                intent.putExtra("delay",delayValue);
                // setResult must come before finish for the caller's onActivityResult to receive
                // RESULT_OK and the extra.
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay);
        delay0Button = (Button) findViewById(R.id.delay0);
        delay1Button = (Button) findViewById(R.id.delay1);
        delay3Button = (Button) findViewById(R.id.delay3);
        cancelButton = (TextView) findViewById(R.id.cancel);
        completeButton = (TextView) findViewById(R.id.complete);

        // The option buttons and the cancel and complete texts all share this activity as their
        // listener, so onClick dispatches on the view id.
        delay0Button.setOnClickListener(this);
        delay1Button.setOnClickListener(this);
        delay3Button.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DelayChooseActivity");
        MobclickAgent.onPause(this);
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DelayChooseActivity");
        MobclickAgent.onResume(this);
    }
}
