/*
 * Displays one numbered image from a "QImages" folder on external storage. newInstance(int) stores
 * the number under "img_position". onCreateView builds the path image_<n>.jpg inside that folder,
 * turns it into a file URI, and hands it to Universal Image Loader's shared instance, which loads
 * it into edit_quote_img_view. Any exception from the load call is reported as a toast.
 */
package ae.rennorix.quickpick.fragments;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.utils.CommonUtil;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ImageFragment extends Fragment {
    private View view;
    private ImageView imageView;

    public static ImageFragment newInstance() {
        ImageFragment f = new ImageFragment();
        return f;
    }

    public static ImageFragment newInstance(int resourceId) {
        ImageFragment f = new ImageFragment();
        Bundle args = new Bundle();
        args.putInt("img_position", resourceId);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_image, container, false);
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File imgsDir = new File(externalStorageDirectory.getAbsoluteFile(), "QImages");

        imageView = (ImageView) view.findViewById(R.id.edit_quote_img_view);

        Bundle bundle = getArguments();
        // If the key is absent from the bundle, getInt returns 0, which makes the file name
        // image_0.jpg.
        int mResourceId = bundle.getInt("img_position");

        int drawableResourceId = getResources().getIdentifier("image_" + mResourceId, "drawable", getActivity().getPackageName());
        // For example, n = 3 gives <external storage>/QImages/image_3.jpg.
        String mFilePath = imgsDir.getPath() + "/" + "image_" + String.valueOf(mResourceId) + ".jpg";

        String filePath = null;
        Uri photoURI = Uri.parse(new File(mFilePath).toString());
        File file = new File(mFilePath);
        filePath = Uri.fromFile(file).toString();
        Log.i("filepath2:"," "+mFilePath);
        try {
            // displayImage throws if the shared ImageLoader was not initialised with a
            // configuration beforehand; the catch turns that failure into a toast instead of a
            // crash.
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(filePath, imageView);
        }catch (Exception e){
            CommonUtil.showToast("not okay"+e);
        }

        return view;
    }
}
