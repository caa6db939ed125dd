/*
 * Lets the user type a web address and, if it passes a loose check, passes it to WebActivity in
 * the "url" extra. It then closes itself, so Back does not return to this entry screen.
 */
package org.egret.launcher.yujian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MainActivity extends Activity {
    EditText edit_h5;
    Button btn_h5;
    String url =null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5main);
        edit_h5 = findViewById(R.id.editText);
        btn_h5 = findViewById(R.id.button_h5);
        btn_h5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                url = edit_h5.getText().toString().trim();
                // This is only a substring test, so any text containing "http" anywhere passes.
                // For example, "example.com" is rejected, but "xhttp" is accepted. A rejected
                // entry shows a toast and stays on this screen.
                if(!url.contains("http")){
                    Toast.makeText(MainActivity.this,"请输入url",Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(MainActivity.this,WebActivity.class);
                intent.putExtra("url", url);
                MainActivity.this.startActivity(intent);
                MainActivity.this.finish();

            }
        });

    }

}
