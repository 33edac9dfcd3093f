package com.norvolio.boxedinlite.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * Splash screen. It extends Activity directly, so none of BaseAct's music handling applies.
 */
public class LogoAct extends Activity {
	
	private static final long WAITTIME = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout rl = new RelativeLayout(this); 
		rl.setBackgroundResource(R.drawable.logo); 
		setContentView(rl);                       
		// The wait runs off the main thread so the logo can draw. Finishing afterward keeps Back
		// from returning here. An interrupt, or Back during the wait, skips both steps.
		new Thread(){
			@Override
			public void run()
			{
				try {  
					Thread.sleep(WAITTIME); 
					if (LogoAct.this.isFinishing()) return;
					Intent intent = new Intent(LogoAct.this,PushBoxMainAct.class); 
					LogoAct.this.startActivity(intent);  
					LogoAct.this.finish();  
				} catch (InterruptedException e) {  
					
					e.printStackTrace(); 

				} 
			}
		}.start(); 
	}
 

}
