/*
 * Shows the PIN code screen. Its log-in button opens MainActivity.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class PinCodeActivity extends AppCompatActivity {
    Button mBtnSubmit1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pincode);
        mBtnSubmit1 = (Button)findViewById(R.id.logInButton);
        mBtnSubmit1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(PinCodeActivity.this,MainActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from MainActivity
                // does not return here.
                finish();
            }
        });
    }
}
