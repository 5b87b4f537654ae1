/*
 * Fills an EditText with a numeric code read from the newest inbox SMS each time the observed
 * content changes. The EditText is changed inside onChange, so the Handler passed in should run on
 * the UI thread.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeObserver extends ContentObserver{
	
	private Activity activity=null;
	private EditText codeInput=null;

	public SmsCodeObserver(Activity activity, Handler handler,EditText codeInput) {
		super(handler);
		this.activity=activity;
		this.codeInput=codeInput;
	}
	
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        ContentResolver cr=activity.getContentResolver();
        String[] projection = new String[]{"body"};      //只读取短信内容
        // Only messages from the last ten minutes count, that is, 600000 ms before now.
        String where = " date >  " + (System.currentTimeMillis() - 10 * 60 * 1000 );  //  1*60*1000=1分钟                     
        Cursor cur=null;
        try {
        	cur = cr.query( Uri.parse("content://sms/inbox"), projection, where, null, "date desc");   //排序 时间降序
            if (null ==cur)
                return;
			cur.moveToFirst();
			if(cur.moveToFirst()){
				String body=cur.getString(cur.getColumnIndex("body"));
				// Only the newest message is checked, and only if it has the code marker phrase.
				if(body == null || !body.contains("验证码为"))
					return;
				Pattern pattern = Pattern.compile("\\d{4}");
				Matcher matcher = pattern.matcher(body.toString());
				// Each four-digit match replaces the field's text, so the last match wins; a
				// six-digit run such as 123456 gives 1234, since the 56 left over is too short to
				// match.
				while (matcher.find()) {
					codeInput.setText("");
					codeInput.append(matcher.group());
					codeInput.requestFocus();
				}
			}
        }catch(Exception e){
        	
        }finally{
        	if (cur != null)
        		cur.close();
        }
	}
}
