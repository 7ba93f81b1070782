/*
 * Runs a picture picker. It lists the device's media-store images in a grid to tick, or hands off
 * to the system content picker, then copies each chosen item into a cache folder and returns the
 * paths. One budget governs both routes: maxCount less the paths passed in and the grid ticks, as
 * remaining computes. The done button and the system picker's reply both end in answer, which puts
 * the passed-in paths first, then a copy of each picked URI made by copyToCache.
 */
package com.melvoza.independence.component.gallery;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.teldezo.dlrbase.base.BaseActivity;
import com.teldezo.dlrbase.tools.SelectpictureUtil;
import com.melvoza.independence.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选择图片: the picture picker SelectpictureUtil opens (dlrc://selectPicture). It shows the pictures
 * of the device's media store in a grid, where up to max_count can be ticked, and offers the
 * system's own picker for any other file or content. The chosen pictures are copied into the
 * app's cache and answered with RESULT_OK as file paths in select_result. Paths handed in with
 * select_list count as picked already.
 */
@Route(value = "dlrc://selectPicture", interceptors = {"CommonInterceptor"})
public class SelectPictureActivity extends BaseActivity implements View.OnClickListener {
    // Request code that lets onActivityResult recognise the system picker's reply.
    private static final int REQUEST_SYSTEM_PICKER = 0x21;
    /** Folder under the cache directory that holds the copies handed back. */
    private static final String CACHE_FOLDER = "select_picture";

    private TextView tvDone;
    private TextView tvEmpty;
    private GridView gridView;
    private PictureAdapter adapter;

    private int maxCount = 1;
    /** Paths the caller had picked before; they stay picked and go back as they are. */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /** Media-store pictures shown in the grid, and those of them ticked here, in tick order. */
    private ArrayList<Uri> pictures = new ArrayList<>();
    private ArrayList<Uri> checked = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);

        // Math.max raises a missing, zero or negative max_count to 1.
        maxCount = Math.max(1, getIntent().getIntExtra(SelectpictureUtil.EXTRA_MAX_COUNT, 1));
        ArrayList<String> given = getIntent().getStringArrayListExtra(SelectpictureUtil.EXTRA_SELECTED);
        if (given != null) {
            for (String path : given) {
                // Empty entries are dropped and the list is cut at maxCount. With a max of 3 and
                // five given paths, only the first three stay.
                if (!TextUtils.isEmpty(path) && selectedPaths.size() < maxCount) selectedPaths.add(path);
            }
        }

        ((TextView) findViewById(R.id.title_txt_id)).setText("选择图片");
        findViewById(R.id.back_bt_id).setOnClickListener(this);
        tvDone = (TextView) findViewById(R.id.edit_bt_id);
        tvDone.setOnClickListener(this);
        findViewById(R.id.tv_pick_system).setOnClickListener(this);
        tvEmpty = (TextView) findViewById(R.id.tv_picture_empty);
        gridView = (GridView) findViewById(R.id.gv_pictures);
        adapter = new PictureAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid items are the URIs themselves, so a tap toggles by URI rather than by
                // position.
                toggle(pictures.get(position));
            }
        });

        // Loading after the adapter is set lets loadPictures notify it; showCount then writes the
        // initial done label.
        loadPictures();
        showCount();
    }

    /** The device's pictures, newest first. Without the media permission the grid stays empty. */
    private void loadPictures() {
        pictures.clear();
        Cursor cursor = null;
        try {
            // Only the _ID column is read, newest DATE_ADDED first. Each row becomes a content URI
            // by appending its id.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                while (cursor.moveToNext()) {
                    pictures.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idColumn)));
                }
            }
        } catch (RuntimeException e) {
            // no permission or no media store: only the system picker is offered
        } finally {
            // The cursor is closed even when the query or a row read throws.
            if (cursor != null) cursor.close();
        }
        adapter.notifyDataSetChanged();
        // The empty label shows when the query failed, returned no cursor, or found nothing.
        tvEmpty.setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private int remaining() {
        // For example, a max of 5 with two given paths and one tick leaves 2. The result is 0 once
        // the given paths alone fill the budget.
        return maxCount - selectedPaths.size() - checked.size();
    }

    private void toggle(Uri uri) {
        // Unticking always works. A new tick needs room left; otherwise only a toast appears and
        // nothing is redrawn.
        if (checked.contains(uri)) {
            checked.remove(uri);
        } else if (remaining() > 0) {
            checked.add(uri);
        } else {
            toast("最多选择" + maxCount + "张图片");
            return;
        }
        // Redraws so that the tick icons follow checked.
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        int count = selectedPaths.size() + checked.size();
        // Counts given paths and ticks together, for example "完成(3/5)". With nothing picked, only
        // the plain label shows.
        tvDone.setText(count == 0 ? "完成" : "完成(" + count + "/" + maxCount + ")");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_bt_id) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.edit_bt_id) {
            // Done returns the grid ticks. answer keeps the activity open if the result would be
            // empty.
            answer(checked);
        } else if (id == R.id.tv_pick_system) {
            // Opening the system picker needs room for at least one more picture.
            if (remaining() <= 0) {
                toast("最多选择" + maxCount + "张图片");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple selection is requested only when two or more places are left.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, remaining() > 1);
            startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_SYSTEM_PICKER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancel, or an empty reply leaves the activity open with its ticks
        // unchanged.
        if (requestCode != REQUEST_SYSTEM_PICKER || resultCode != RESULT_OK || data == null) return;
        // What the system picker gave comes on top of the ticks of the grid, up to max_count.
        ArrayList<Uri> picked = new ArrayList<>(checked);
        // Several items arrive as ClipData and a single one through getData. URIs that are already
        // ticked are skipped.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                Uri uri = data.getClipData().getItemAt(i).getUri();
                if (uri != null && !picked.contains(uri)) picked.add(uri);
            }
        } else if (data.getData() != null && !picked.contains(data.getData())) {
            picked.add(data.getData());
        }
        while (picked.size() > maxCount - selectedPaths.size()) picked.remove(picked.size() - 1);
        answer(picked);
    }

    /** Copies the picked pictures into the cache and answers with all paths. */
    private void answer(ArrayList<Uri> uris) {
        // The given paths go back first and unchanged; only URIs are copied.
        ArrayList<String> result = new ArrayList<>(selectedPaths);
        for (Uri uri : uris) {
            try {
                result.add(copyToCache(this, uri).getAbsolutePath());
            } catch (IOException | RuntimeException e) {
                toast("图片读取失败");
            }
        }
        // The result is empty only with no given paths and no successful copy; in that case the
        // activity stays open.
        if (result.isEmpty()) {
            toast("请选择图片");
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(SelectpictureUtil.EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    /** A copy of the content behind uri (content: or file:) in the app's cache directory. */
    static File copyToCache(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), CACHE_FOLDER);
        // Fails early when the cache folder can be neither found nor created.
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        String extension = extension(context, uri);
        // createTempFile gives a unique name in the folder. The suffix is .jpg when no extension
        // is known; a type of image/png gives .png.
        File out = File.createTempFile("picture_", extension.isEmpty() ? ".jpg" : "." + extension, dir);
        // file: addresses go through openFile, and all others through the content resolver, which
        // can return null.
        InputStream in = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? openFile(context, uri)
                : context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("no content at " + uri);
        // try-with-resources closes both streams. On a read or write error, the partial copy is
        // deleted before the exception reaches answer.
        try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                output.write(buffer, 0, n);
            }
        } catch (IOException e) {
            out.delete();
            throw e;
        }
        return out;
    }

    /** Opens a file: address, but none inside the app's own data directory. */
    private static InputStream openFile(Context context, Uri uri) throws IOException {
        // Both paths are made canonical so that links and ".." segments resolve before the
        // comparison. The separator suffix stops a sibling folder whose name merely begins with
        // the data directory's name from matching.
        File file = new File(uri.getPath()).getCanonicalFile();
        String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
        if (file.getPath().equals(dataDir) || file.getPath().startsWith(dataDir + File.separator)) {
            throw new IOException("not readable: " + uri);
        }
        return new FileInputStream(file);
    }

    private static String extension(Context context, Uri uri) {
        // The resolver's content type takes priority. file: addresses and unknown types fall back
        // to the extension in the URI text, and the result is lower case or empty.
        String type = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? null : context.getContentResolver().getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (extension == null) extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return extension == null ? "" : extension.toLowerCase();
    }

    // Draws straight from pictures and checked, so every change to either list needs
    // notifyDataSetChanged.
    private class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled cells are reused; only new ones are inflated.
                convertView = LayoutInflater.from(SelectPictureActivity.this).inflate(R.layout.item_select_picture, parent, false);
            }
            ImageView picture = (ImageView) convertView.findViewById(R.id.iv_picture);
            ImageView tick = (ImageView) convertView.findViewById(R.id.iv_picture_check);
            Uri uri = pictures.get(position);
            Glide.with(SelectPictureActivity.this).load(uri).centerCrop().placeholder(R.drawable.em_empty_photo)
                    .error(R.drawable.em_empty_photo).into(picture);
            // The tick icon is set on every bind because a recycled cell can still show another
            // picture's state.
            tick.setImageResource(checked.contains(uri) ? R.mipmap.icon_selected : R.mipmap.icon_no_selected);
            return convertView;
        }
    }
}
