/*
 * Shows a chat list anchored at the bottom and appends each non-empty message the user sends,
 * dated now and marked as text from the user, then scrolls to the end and clears the input. The
 * send button is the only way messages are added.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.ChatAdapter;
import ae.rennorix.quickpick.models.Message;
import ae.rennorix.quickpick.utils.Enums;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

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
        // With stackFromEnd, a short conversation sits at the bottom next to the input box instead
        // of at the top.
        layoutManager.setStackFromEnd(true);
        rvChat.setLayoutManager(layoutManager);
        chatAdapter = new ChatAdapter(this);
        rvChat.setAdapter(chatAdapter);

        btnChatSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a message of only spaces counts as empty and is ignored
                // without clearing the box.
                String text = etChatMessage.getText().toString().trim();
                if (text.isEmpty())
                    return;
                // The message type and sender are stored as the enum constants' names, Text and
                // USER, not as the enum values.
                chatAdapter.insertItem(new Message(Enums.Text.name(), Enums.USER.name(), text, new Date(), true));
                // Scrolls to the last position, getItemCount() - 1, read after the insert so it
                // includes the new message.
                rvChat.scrollToPosition(chatAdapter.getItemCount() - 1);
                etChatMessage.setText("");
            }
        });
    }
}
