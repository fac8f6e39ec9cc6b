package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.ChatAdapter;
import ae.rennorix.quickpick.models.Message;
import ae.rennorix.quickpick.utils.Enums;
import ae.rennorix.quickpick.utils.JsonUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen opened from a chat notification: the message list and a box that adds text
 * messages from the user.
 */
public class ChatActivity extends AppCompatActivity {

    RecyclerView rvChat;
    EditText etChatMessage;
    Button btnChatSend;
    ChatAdapter chatAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setTitle("Chat");

        rvChat = findViewById(R.id.rvChat);
        etChatMessage = findViewById(R.id.etChatMessage);
        btnChatSend = findViewById(R.id.btnChatSend);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setStackFromEnd(true);
        rvChat.setLayoutManager(layoutManager);
        chatAdapter = new ChatAdapter(this);
        rvChat.setAdapter(chatAdapter);

        btnChatSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etChatMessage.getText().toString().trim();
                if (text.isEmpty())
                    return;
                try {
                    chatAdapter.insertItem(getTextMessage(text));
                    rvChat.scrollToPosition(chatAdapter.getItemCount() - 1);
                    etChatMessage.setText("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Message is a Gson model, so it is filled from JSON like the other models; the date goes in
     * ISO 8601 (UTC), which Gson reads.
     */
    private Message getTextMessage(String text) throws JSONException {
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject json = new JSONObject();
        json.put("type", Enums.Text.name());
        json.put("messageFrom", Enums.USER.name());
        json.put("content", text);
        json.put("date", isoFormat.format(new Date()));
        json.put("showTime", true);
        return JsonUtil.fromJson(json.toString(), Message.class);
    }
}
