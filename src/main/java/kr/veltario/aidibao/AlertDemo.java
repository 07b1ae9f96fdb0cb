/*
 * Shows a push message as an untitled dialog over its host activity, first waking the screen and
 * dismissing the keyguard. Both buttons end the host activity, and so does the fragment's own
 * destruction. Only the second button opens the pages activity before finishing.
 */
package kr.veltario.aidibao;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class AlertDemo extends DialogFragment  
{
	  @Override
	  public Dialog onCreateDialog(Bundle savedInstanceState) 
	  {
		  
		  // The flags are added to the host activity's window, not to the dialog's own window.
		  getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD 
	                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		  
		  	Dialog alert = new Dialog(getActivity());
		    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		    alert.setContentView(R.layout.push_dialog);	
		    // A ColorDrawable of 0 is fully transparent, so only the layout's own views are
		    // visible.
		    alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		    
		    TextView msg = (TextView)alert.findViewById(R.id.txtPush);
		    msg.setText(SharedData.pushmsg);
		    
		    Button  close = (Button)alert.findViewById(R.id.push_close);
		    close.setOnClickListener( new View.OnClickListener() {					
				public void onClick(View arg0) {
					// Only this button clears the shared URL; the other button leaves it set.
					SharedData.pushurl = "";
					getActivity().finish();					
				}
			});
		    
		    Button see = (Button)alert.findViewById(R.id.push_see);
		    see.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
					
					Intent intent = new Intent(getActivity(), pages.class);
					startActivity(intent);	
					getActivity().finish();
				}
			});
		    
		    return alert;	    		    
	  }
	  
	  
	  public void onDestroy()
	  {
		  super.onDestroy();
		  // Finishing here ties the host activity's lifetime to this fragment, so the activity
		  // ends however the dialog goes away.
		  getActivity().finish();
	  }
	   

}
