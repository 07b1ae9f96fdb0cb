/*
 * Builds one wallet history entry from a key-value map, copying its fields and choosing the
 * display address. That address is the counterpart's friend name when one is found, otherwise the
 * map's addr value.
 */
package kr.veltario.aidibao;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class WalletHistoryClass {
    protected pages pages_context = null;
    public String idx = null;   // index
    public String name = null;
    public String recp_name = null;
    public String memo = null;
    public String recv_uid = null;
    public String sender_uid = null;
    public String time = null;
    public String addr = null;
    public Drawable image = null;
    public String button=null;
    public Boolean onOff;
	public String send_amount = null;
	public String regdate = null;
	public String inout = null;
	public String send_type = null;

    //체크박스 버튼에 대한 정의
    public Boolean check_status;

    public WalletHistoryClass( Context c, HashMap<String, String> data ) {
        // The context must be a pages activity; its mobj supplies the friend names.
        pages_context = (pages) c;
        // data
		idx = data.get("idx");
        name = data.get("name");
        recp_name = data.get("recp_name");
		send_type = data.get("send_type");
		regdate = data.get("regdate");
		send_amount = data.get("send_amount");
		time = data.get("time");
		memo = data.get("memo");
		inout = data.get("inout");
        sender_uid = data.get("sender_uid");
        recv_uid = data.get("recv_uid");


		// 상대방 uid 에 해당하는 친구 이름이 있으면 주소 대신 친구 이름을 표시한다.
		if(inout.equals("\ufffd\u0531\ufffd")){
			// When inout matches the literal above, the counterpart is sender_uid; otherwise
			// recv_uid is used.
			String friend_name = pages_context.mobj.get_friendDataByUid(sender_uid,"name");
			// A uid of "0" or an empty friend name falls back to the addr key; for example, a uid
			// of "0" shows the raw address.
			if(sender_uid.equals("0") || friend_name.isEmpty()){
				addr = data.get("addr");
			}else{
				addr = friend_name;
			}
		}else {
			String friend_name = pages_context.mobj.get_friendDataByUid(recv_uid,"name");
			if(recv_uid.equals("0") || friend_name.isEmpty()){
				addr = data.get("addr");
			}else{
				addr = friend_name;
			}
		}

        image = null;
        button = null;
    }

    public void toggle_checkbox() {
    }
}
