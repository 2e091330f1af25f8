package app.module.more.ui.login.nick.guide.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.app.more.R;
import com.huawei.it.xinsheng.app.more.login.NickGuideFaceActivity;
import com.huawei.it.xinsheng.app.more.login.bean.FacePhotoBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.mine.module.personal.center.feature.request.NickRequest;
import app.utils.ResourceUtils;
import toast.ToastUtils;

/**
 * The first login's guide: the user names a nickname (mask) and picks its face, from the
 * server's faces (php space/faceList) or a photo of their own (NickGuideFaceActivity), then the
 * mask is added and the home screen opens.
 */
public class NickGuideFragment extends AppBaseFragment {

    private static final int REQUEST_FACE = 1;

    private final FacePhotoBean.FacePhotoBeanWapper faces = new FacePhotoBean.FacePhotoBeanWapper();
    private EditText nameInput;
    private ImageView faceView;
    private int facePosition;
    private File faceFile;

    @Override
    public View initContentView(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = ResourceUtils.dpToPx(16.0F);
        layout.setPadding(pad, pad, pad, pad);
        faceView = new ImageView(mContext);
        faceView.setImageResource(R.drawable.face_visitor);
        int size = ResourceUtils.dpToPx(72.0F);
        layout.addView(faceView, new LinearLayout.LayoutParams(size, size));
        nameInput = new EditText(mContext);
        nameInput.setSingleLine(true);
        layout.addView(nameInput);
        Button save = new Button(mContext);
        save.setText(R.string.save);
        layout.addView(save);
        faceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NickGuideFaceActivity.class);
                intent.putExtra("data", faces);
                intent.putExtra("position", facePosition);
                startActivityForResult(intent, REQUEST_FACE);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return layout;
    }

    @Override
    public void initViewData() {
        Requester.reqJson(mContext, UrlManager.phpUrlMobile("space", "faceList"), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject json) {
                super.onResponseClass(json);
                JSONArray array = json.optJSONArray("result");
                faces.result.clear();
                for (int i = 0; array != null && i < array.length(); i++) {
                    FacePhotoBean face = new FacePhotoBean();
                    face.setUrl(array.optString(i));
                    faces.result.add(face);
                }
                // The last entry stands for a photo of the user's own.
                faces.result.add(new FacePhotoBean());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FACE && resultCode == Activity.RESULT_OK && data != null) {
            faceFile = new File(data.getStringExtra("mCurrentPhotoFile"));
            facePosition = data.getIntExtra("position", 0);
            faceView.setImageBitmap(BitmapFactory.decodeFile(faceFile.getPath()));
        }
    }

    private void save() {
        final String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtils.showToast(R.string.nick_guide_name_empty);
            return;
        }
        if (faceFile == null) {
            addNick(name, null);
            return;
        }
        NickRequest.uploadAvatar(mContext, faceFile, new HttpResponseCallback<String>() {
            @Override
            public void onResponseClass(String answer) {
                super.onResponseClass(answer);
                JSONObject data = null;
                try {
                    data = new JSONObject(answer).optJSONObject("data");
                } catch (org.json.JSONException e) {
                    data = null;
                }
                addNick(name, data == null ? null : data.optString("id"));
            }
        });
    }

    private void addNick(String name, String avatarId) {
        NickRequest.addNick(mContext, name, avatarId, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject json) {
                super.onResponseClass(json);
                ActivitySkipUtils.appHomeSkip(getActivity());
                getActivity().finish();
            }
        });
    }
}
