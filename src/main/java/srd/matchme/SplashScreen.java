package srd.matchme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class SplashScreen extends Activity{

	int height = 0;
	int width = 0;
	
	private Thread mSplashThread;
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash);
        final SplashScreen screen = this;

        // The thread to wait for splash screen events
        mSplashThread =  new Thread(){
        	
            @Override
            public void run() {
                try {
                    // Waits on the thread's own monitor for 5000 ms. onDestroy interrupts the
                    // wait, and then the home page does not open.
                    synchronized(this){
                        // Wait given period of time
                        wait(5000);
                    }
                }
                catch(InterruptedException ex){
                    return;
                }

                // Finishing the splash first keeps it out of the back stack behind HomePage.
                finish();
                
                // Run next activity
                Intent intent = new Intent();
                intent.setClass(screen, HomePage.class);
                startActivity(intent);
                
            }
        };

        mSplashThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The user left the splash, or it is being recreated with a timer of its own.
        mSplashThread.interrupt();
    }
}
