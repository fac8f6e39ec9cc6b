/*
 * Loads every member from DbHandler, turns the rows into MembersModel objects through JSON, and
 * lists them, with a label shown when there are none. Adding and editing both open
 * AddMembersActivity for a result under ADD_OR_EDIT_MEMBER. When that screen returns one of its
 * two change codes, GetDBMembers re-reads the whole table and sets a fresh adapter. Row taps
 * arrive through MemberItemListener as positions into membersList.
 */
package ae.rennorix.quickpick.activities.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.Guest.Database.DbHandler;
import ae.rennorix.quickpick.adapters.MembersAdapter;
import ae.rennorix.quickpick.listeners.MemberItemListener;
import ae.rennorix.quickpick.models.MembersModel;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.JsonUtil;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the members saved by DbHandler; a row opens AddMembersActivity to edit it, the add button
 * opens it empty, and the list is reloaded when that screen reports a change.
 */
public class ViewMembersActivity extends AppCompatActivity implements MemberItemListener {

    /**
     * One request code serves both add and edit, so onActivityResult tells the outcomes apart only
     * by result code.
     */
    int ADD_OR_EDIT_MEMBER = 21;

    RecyclerView rvMembers;
    TextView tvNoMembers;
    Button btnAddMember;
    /**
     * Replaced on every reload. Adapter positions index into this list, so the list and the
     * adapter must come from the same load.
     */
    List<MembersModel> membersList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_members);
        setTitle("Members");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));

        rvMembers = findViewById(R.id.rvMembers);
        tvNoMembers = findViewById(R.id.tvNoMembers);
        btnAddMember = findViewById(R.id.btnAddMember);
        rvMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMembers.setItemAnimator(new DefaultItemAnimator());

        btnAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ViewMembersActivity.this, AddMembersActivity.class), ADD_OR_EDIT_MEMBER);
            }
        });

        GetDBMembers();
    }

    /**
     * Same conversion as GuestPickupRequestActivity: each row map becomes a JSON object whose keys
     * are the MembersModel field names.
     */
    private void GetDBMembers() {
        // A new helper for each load; GetUsers opens and closes the database itself.
        DbHandler db = new DbHandler(this);
        ArrayList<HashMap<String, String>> users = db.GetUsers();
        List<JSONObject> objects = new ArrayList<JSONObject>();
        for (HashMap<String, String> keys : users) {
            // Each map's keys become JSON keys, for example {"id":"3","name":"...","longg":"..."}.
            // Every value is a JSON string, since GetUsers reads all columns as text.
            objects.add(new JSONObject(keys));
        }
        JSONArray jsonArray = new JSONArray(objects);
        // The anonymous subclass keeps the generic type ArrayList<MembersModel> available at
        // runtime for the JSON parser.
        Type listType = new TypeToken<ArrayList<MembersModel>>() {
        }.getType();
        membersList = JsonUtil.fromJsonList(jsonArray.toString(), listType);

        // An empty table shows the label, and the list still gets an adapter with no rows.
        tvNoMembers.setVisibility(membersList.size() > 0 ? View.GONE : View.VISIBLE);
        rvMembers.setAdapter(new MembersAdapter(membersList, this, this));
    }

    @Override
    public void onMemberClick(int position) {
        Intent intent = new Intent(this, AddMembersActivity.class);
        Bundle bundle = new Bundle();
        // The selected model is passed whole under edit_member, which requires MembersModel to be
        // Serializable.
        bundle.putSerializable("edit_member", membersList.get(position));
        intent.putExtras(bundle);
        startActivityForResult(intent, ADD_OR_EDIT_MEMBER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1111 = added, 2222 = updated, deleted or left through the up arrow.
        if (requestCode == ADD_OR_EDIT_MEMBER && (resultCode == 1111 || resultCode == 2222)) {
            // data is read only for code 1111. The 2222 path reloads without touching it.
            if (resultCode == 1111)
                CommonUtil.showToast("Member " + data.getStringExtra("MESSAGE"));
            // Reloading after every change code makes deleted rows vanish and edited rows show
            // their new values.
            GetDBMembers();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
