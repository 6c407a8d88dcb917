/*
 * Splash activity that fades an image in, then launches another activity and closes itself.
 * Subclasses supply startImgId and startClass, which must be set before onCreate reads them, for
 * example in field initializers.
 */
package com.elvevel.lib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.example.libheian.R;

public class StartScreen extends Activity {

	protected int startImgId;
	protected Class<?> startClass;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        setContentView(R.layout.start);
        
        ImageView iv = findViewById(R.id.startImageView);
        
        iv.setImageResource(startImgId);
        
        // Fades from 10% to full opacity over 2000 ms; onAnimationEnd then starts startClass with
        // a custom transition.
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);  
        animation.setDuration(2000);  
        
        iv.startAnimation(animation);  
        animation.setAnimationListener(new Animation.AnimationListener() {
        	@Override
            public void onAnimationStart(Animation animation) {
                 }

         

    	    @Override
            public void onAnimationRepeat(Animation animation) {

            }
         

    	    @Override
            public void onAnimationEnd(Animation animation) {
                 
        	    Intent intent = new Intent();
        	    intent.setClass(StartScreen.this, startClass);
                
                startActivity(intent);
                overridePendingTransition(R.anim.startin, R.anim.startout);
                
                // Finishing removes the splash from the back stack, so pressing back does not
                // return to it.
                StartScreen.this.finish();
            }});
	}

}
