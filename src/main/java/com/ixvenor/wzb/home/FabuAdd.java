/*
 * Screen for composing a post: onCreate shows the layout and calls loadCategories, which posts to
 * user/getcate with an anonymous handler whose e method parses the reply, fills categories and
 * then schedules initViews on the UI thread. Because initViews hands categories to the options
 * picker, it has to run after that list is filled. Photos chosen in the picker come back through
 * onActivityResult into selectedPhotos. That list is shared by reference with the grid adapter and
 * read again by submitPost. submitPost validates the form, shrinks large photos and uploads them
 * with a JSON body to fabu/fabu.
 */
package com.ixvenor.wzb.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.djtx.gold.R;
import com.ixvenor.wzb.tools.ConnectionManager;
import com.ixvenor.wzb.widget.MyGridView;

import app.reward.util.ToastUtil;
import me.iwf.photopicker.PhotoPicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class FabuAdd extends ConnectionManager {
    public MyGridView gridView;
    public Context hostContext = this;
    public View rootView = null;
    public String cateTag;
    public Map<String, String> mJson2 = new HashMap();
    /**
     * Paths returned by the photo picker; replaced wholesale on each pick rather than appended to,
     * so a new pick discards the previous selection.
     */
    public ArrayList<String> selectedPhotos = new ArrayList();
    public Map<String, String> mJson = new HashMap();
    public ImageView uploadPicView = null;
    public PhotoAdapter adapter;

    /**
     * Category names from the user/getcate reply, only ever appended to in this class; the options
     * picker indexes into it by the selected wheel position.
     */
    public ArrayList<String> categories = new ArrayList();
    public Map<String, String> mJson3 = new HashMap();
    public Map<String, String> mJson4 = new HashMap();
    public String cateName = null;

    /**
     * Wires the header buttons, the photo-picker launch, the category picker and the photo grid.
     * Its only caller is the loadCategories handler, so these controls stay unwired until the
     * category reply has been handled. rootView is the content view, so rootView.findViewById and
     * the activity's findViewById reach the same views.
     */
    public final void initViews() {
        ((TextView) this.rootView.findViewById(R.id.header_title)).setText("\u53d1\u5e03\u4fe1\u606f");
        Button button = (Button) this.rootView.findViewById(R.id.header_left_btn);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FabuAdd.this.finish();
            }
        });
        TextView textView = (TextView) findViewById(R.id.header_right_text);
        textView.setText("\u63d0\u4ea4");
        textView.setVisibility(View.VISIBLE);
        textView.setClickable(true);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FabuAdd.this.submitPost();
            }
        });
        this.uploadPicView = (ImageView) findViewById(R.id.btn_upload_pic);
        this.uploadPicView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
                // Allows up to 9 photos per pick; the chosen paths come back through
                // onActivityResult.
                builder.setPhotoCount(9);
                builder.start(FabuAdd.this);
            }
        });
        final OptionsPickerView optionsPicker = new OptionsPickerView(this);
        optionsPicker.setCancelText("\u53d6\u6d88");
        optionsPicker.setSubmitText("\u786e\u5b9a");
        optionsPicker.setTitle("\u9009\u62e9");
        optionsPicker.setPicker(this.categories);
        optionsPicker.setCyclic(false);
        optionsPicker.setSelectOptions(0);
        // Only the first wheel index is used, because a single list is set; the chosen name goes
        // into select_cate, and submitPost later reads that text as the category.
        optionsPicker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {

                ((TextView) FabuAdd.this.findViewById(R.id.select_cate)).setText(FabuAdd.this.categories.get(option1));
            }


        });
        findViewById(R.id.select_cate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FabuAdd.this.cateTag = "cate";
                // Sets the list again on every open, so names added to categories after initViews
                // ran still appear.
                optionsPicker.setPicker(FabuAdd.this.categories);
                optionsPicker.show();
            }
        });
        this.gridView = (MyGridView) findViewById(R.id.gridview_more_list);
        this.adapter = new PhotoAdapter(this);
        this.gridView.setAdapter(this.adapter);
    }

    /**
     * Decodes at a quarter of each dimension (inSampleSize 4) in RGB_565, then forces the result
     * into a 200×200 box. For example, a 4000×3000 photo decodes to about 1000×750 and ends as
     * 200×150. If the file can't be opened or decoded, the exception is caught and null is
     * returned.
     */
    public Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inScaled = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = 4;
            InputStream inputStream = new FileInputStream(path);

            bitmap = BitmapFactory.decodeStream(inputStream, null, options);

            inputStream.close();
            // force is true, so images already smaller than the box are scaled up to fit it as
            // well.
            bitmap = scaleBitmap(bitmap, 200, 200, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Only RESULT_OK is handled. A null intent leaves the current selection as it is.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both request codes are handled the same way.
        if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == 666)) {
            if (intent != null) {
                this.selectedPhotos = intent.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                Log.i("photos", this.selectedPhotos.toString());
                // Gives the adapter the same list instance; notifyDataSetChanged then makes the
                // grid rebuild every thumbnail.
                this.adapter.setPhotos(this.selectedPhotos);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Grid adapter with one thumbnail per path; items are identified only by their position.
     */
    public class PhotoAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public ArrayList<String> paths = new ArrayList();
        public Context context;

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setPhotos(ArrayList<String> arrayList) {
            this.paths = arrayList;
        }

        public int getCount() {
            // A null path list counts as empty, so the grid shows nothing before any pick.
            return this.paths == null ? 0 : this.paths.size();
        }

        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled cell view when one is passed in, but decodes the bitmap again through
         * loadBitmap on every call. The ViewHolder is made fresh each time and not attached to the
         * view.
         */
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = new ViewHolder();
            if (view == null) {
                view = this.inflater.inflate(R.layout.simple_list_item_1, null);
            }
            viewHolder.image = (ImageView) view.findViewById(R.id.itemImageBg);
            String path = this.paths.get(position);
            Log.d("cBean1", path);
            viewHolder.image.setImageBitmap(FabuAdd.this.loadBitmap(path));
            return view;
        }

        public class ViewHolder {
            public ImageView image;

            public ViewHolder() {
            }
        }
    }

    /**
     * Copies the whole source into dest with a single transferFrom over file channels. IO errors
     * are printed, not thrown, so callers get no sign of failure.
     */
    public static void copyFile(File source, File dest) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(source).getChannel();
            outChannel = new FileOutputStream(dest).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inChannel.close();
                outChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Files of 200 KB or more are downsampled and re-encoded as JPEG into a temporary file.
    public static File compressImage(String path) {
        // The size check uses the byte length on disk, not the pixel dimensions.
        File file = new File(path);
        long length = file.length();
        Log.d("outputfilelen", String.valueOf(file.length()));
        if (length < 204800) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions; its returned bitmap is not used.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        // Shrinking both sides by the square root of the size ratio shrinks the pixel count by
        // that ratio. For example, a 1,843,200-byte file gives a ratio of 9 and a root of 3, so
        // inSampleSize is (int)(3.5) = 3.
        double sqrt = Math.sqrt(((float) length) / 204800);
        // Only inSampleSize steers the second decode; outHeight and outWidth are output fields
        // that decodeFile overwrites.
        options.outHeight = (int) (height / sqrt);
        options.outWidth = (int) (width / sqrt);
        options.inSampleSize = (int) (sqrt + 0.5d);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        // A file that can't be decoded is returned unchanged, so it is uploaded at its original
        // size.
        if (bitmap == null) {
            return file;
        }
        File jpegFile = new File(path);
        try {
            // Writes a JPEG at quality 90 to a new temporary file, so the selected photo on disk
            // stays as it is.
            jpegFile = File.createTempFile("upload", ".jpg");
            FileOutputStream fileOutputStream = new FileOutputStream(jpegFile);
            // Quality 90 trades some detail for a smaller file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("outputfilelen", String.valueOf(jpegFile.length()));
        // A freshly decoded bitmap is not yet recycled, so this branch is the usual path: it frees
        // the pixel memory and returns the temporary file.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
            return jpegFile;
        }
        file = new File(path);
        copyFile(jpegFile, file);
        return file;
    }

    /**
     * Fits the bitmap inside maxWidth×maxHeight by its longer side, keeping the aspect ratio. With
     * force false, images already inside the box come back untouched. For example, 1000×750 in a
     * 200 box gives scale 0.2 and a 200×150 result; with force true, 100×50 gives scale 2 and
     * 200×100.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight, boolean force) {
        Bitmap scaled;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        if (!force && height <= maxHeight && width <= maxWidth) {
            return bitmap;
        }
        // The longer side sets the scale so that it lands exactly on its limit; a square image
        // takes the width branch.
        if (height > width) {
            float scale = ((float) maxHeight) / height;
            maxHeight = new Float(height * scale).intValue();
            maxWidth = new Float(scale * width).intValue();
        } else {
            float scale = ((float) maxWidth) / width;
            maxHeight = new Float(height * scale).intValue();
            maxWidth = new Float(scale * width).intValue();
        }
        try {
            scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
        } catch (Throwable th) {
            scaled = null;
        }
        // The input is recycled unless createScaledBitmap returned the same object, and that
        // includes the case where scaling threw and null is returned.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Checks in order that a category is chosen and that title and content each have at least 4
     * characters. The first failure shows a hint and stops. On success it builds a {cate, title,
     * content} JSON object, attaches the compressed photos and posts to fabu/fabu.
     */
    public final void submitPost() {
        TextView textView = (TextView) findViewById(R.id.select_cate);
        if (textView.getText().toString().length() < 1) {
            ToastUtil.showHint(this, "\u8bf7\u9009\u62e9\u5206\u7c7b");
            return;
        }
        EditText titleText = (EditText) findViewById(R.id.title);
        if (titleText.getText().toString().length() < 4) {
            ToastUtil.showHint(this, "\u8bf7\u586b\u5199\u53d1\u5e03\u6807\u9898");
            return;
        }
        EditText contentText = (EditText) findViewById(R.id.content);
        if (contentText.getText().toString().length() < 4) {
            ToastUtil.showHint(this, "\u8bf7\u586b\u5199\u53d1\u5e03\u5185\u5bb9");
            return;
        }
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.object();
            stringer.key("cate").value("" + textView.getText().toString());
            stringer.key("title").value("" + titleText.getText().toString());
            stringer.key("content").value("" + contentText.getText().toString());
            stringer.endObject();
            // Photos of 200 KB or more are compressed into temporary files before upload. A path
            // that does not exist afterwards is left out.
            ArrayList files = new ArrayList();
            if (this.selectedPhotos != null) {
                for (int i = 0; i < this.selectedPhotos.size(); i++) {
                    // Only the first ten paths are compressed and attached; any later ones are
                    // skipped.
                    if (i < 10) {
                        File compressed = compressImage(this.selectedPhotos.get(i));
                        if (compressed != null && compressed.exists()) {
                            files.add(compressed);
                        }
                    }
                }
            }
            Log.e("----mJson21.toString()", stringer.toString());

            // The handler's e method parses the string as JSON. If result equals success, it shows
            // a confirmation and closes the screen on the UI thread; any other result shows the
            // reply's msg text. A reply lacking result or msg lands in the JSONException branch
            // and is only printed.
            uploadPostWithImages(stringer.toString(), "fabu/fabu", files, new d.s.a.a.c.b() {
                public void e(String response) {
                    Log.e("----mJson22.toString()", "" + response);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Log.i("response", response);
                    try {
                        JSONObject result = new JSONObject(response);
                        if (result.getString("result").equals("success")) {
                            FabuAdd.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    ToastUtil.showMessage(FabuAdd.this, "\u4fe1\u606f\u5df2\u63d0\u4ea4\uff0c\u6b63\u5728\u7b49\u5f85\u5ba1\u6838");
                                    FabuAdd.this.finish();
                                }
                            });
                            return;
                        }
                        ToastUtil.showMessage(FabuAdd.this, result.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception exception) {
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inflates act_fabu_add into rootView and makes it the content view. The other views are wired
     * later, by initViews, once loadCategories' handler has run.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.rootView = LayoutInflater.from(this).inflate(R.layout.act_fabu_add, null);
        setContentView(this.rootView);
        Intent intent = getIntent();
        HashMap info = null;
        if (!intent.equals(null)) {
            Bundle extras = intent.getExtras();
            if (!(extras == null || !extras.containsKey("info") || extras == null)) {
                info = (HashMap) extras.getSerializable("info");
            }
        }
        loadCategories();
        // Keeps the soft keyboard hidden when the screen opens, even though the form has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Sends an empty JSON object {} to user/getcate.
     */
    public final void loadCategories() {
        try{
            JSONStringer stringer = new JSONStringer();
            stringer.object();
            stringer.endObject();
            Log.i("mJson2.toString()", stringer.toString());

        postToMainUrl(stringer.toString(), "user/getcate", new d.s.a.a.c.b() {
            public void e(String response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.i("response", response);
                try {
                    cachedResults.clear();
                    JSONObject result = new JSONObject(response);
                    try {
                        // Reads the fabu_cate array afresh on each pass; if it is missing,
                        // categories stays as it was and the loop is skipped.
                        for (int i = 0; i < result.getJSONArray("fabu_cate").length(); i++) {
                            categories.add(result.getJSONArray("fabu_cate").getString(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a JSONException too, so the screen is still wired with whatever
                // categories exist.
                runOnUiThread(new Runnable() {
                    public void run() {
                        initViews();
                    }
                });
            }
        });
        }catch(JSONException e){
            e.printStackTrace();
        }catch (Exception e){

        }
    }
}
