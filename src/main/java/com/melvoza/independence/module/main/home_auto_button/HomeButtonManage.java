/*
 * Decides whether the home screen shows a web button, and with which images and label, from the
 * second tab-bar metadata entry. One lazily created instance serves every caller. init returns an
 * Observable that fills an AutoBtnTestBean synchronously. When the button is shown with an image,
 * init downloads both images through Glide on an io thread and emits the bean on the main thread,
 * hidden if either file is missing. saveBtnImg only starts downloads of the same two images, so a
 * later init can find them already in Glide's cache. getFile blocks whichever thread subscribes to
 * it, which in init is an io thread.
 */
package com.melvoza.independence.module.main.home_auto_button;

import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.bean.response.MetaBean;
import com.melvoza.independence.ApplicationI;
import com.melvoza.independence.module.metadata.MetaDataManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import lombok.Data;

@Data
public class HomeButtonManage {

    private static HomeButtonManage homeButtonManage;
    AutoBtnTestBean autoBtnTestBean;


    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static HomeButtonManage getInstance() {
        if (homeButtonManage == null) {
            homeButtonManage = new HomeButtonManage();

        }
        return homeButtonManage;
    }


    /**
     * Builds a button description from tab-bar metadata. The outer emitter gets the bean, with
     * isShowWebButton false when the button is hidden or its two images are not both on disk.
     */
    public Observable init() {
        // Created once per init call, so every subscription to the returned Observable fills and
        // emits this same object rather than a fresh one.
        AutoBtnTestBean bean = new AutoBtnTestBean();

        return Observable.create(new ObservableOnSubscribe<AutoBtnTestBean>() {
            @Override
            public void subscribe(ObservableEmitter<AutoBtnTestBean> outerEmitter) throws Exception {

                Observable.create(new ObservableOnSubscribe<AutoBtnTestBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<AutoBtnTestBean> emitter) throws Exception {

                        // Entry index 1 describes this button, so at least two entries are needed;
                        // with null or fewer entries the fallback branch runs.
                        List<MetaBean.TabBarInfoBean> tabbarInfo = MetaDataManager.getInstance(ApplicationI.getInstance()).getTabbarInfo();
                        if (tabbarInfo != null && tabbarInfo.size() > 1) {
                            //是否显示app按钮
                            MetaBean.TabBarInfoBean tabBean = tabbarInfo.get(1);
                            // Only an isHidden value of 0 shows the button; any other value hides
                            // it.
                            bean.isShowWebButton = tabBean.getIsHidden() == 0;
                            bean.unSelectImg = tabBean.getImage();
                            bean.selectedImg = tabBean.getSelectedImage();
                            bean.btnStr = tabBean.getTitle();

                        } else {

                            // With no usable metadata the button is shown with a fixed label and
                            // no images, and the null unSelectImg makes onNext skip the file check
                            // below.
                            bean.isShowWebButton = true;
                            bean.isShowWebButton = true;
                            bean.unSelectImg = null;
                            bean.selectedImg = null;
                            bean.btnStr = "尖职";
                        }

                        // The inner Observable has no scheduler, so this emission and the
                        // observer's onNext run synchronously on the thread that subscribed to
                        // init's Observable.
                        emitter.onNext(bean);
                        emitter.onComplete();
                    }
                }).subscribe(new Observer<AutoBtnTestBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(AutoBtnTestBean buttonBean) {

                        // A hidden button ends here and never touches the image cache.
                        if (buttonBean.isShowWebButton == false) {
                            outerEmitter.onNext(buttonBean);
                            return;
                        }
                        // Only unSelectImg is tested here, so a null first image emits straight
                        // away on the subscribing thread, without looking at selectedImg.
                        if (buttonBean.unSelectImg == null) {
                            outerEmitter.onNext(bean);
                        } else {

                            // 两张按钮图片都已缓存到本地时才使用该按钮
                            Observable.zip(getFile(buttonBean.unSelectImg), getFile(buttonBean.selectedImg), (unSelectFile, selectedFile) -> {
                                        // Both files must be non-null and exist. If either
                                        // download fails, getFile gives a file that does not
                                        // exist, and the button is hidden.
                                        if (unSelectFile != null && selectedFile != null && unSelectFile.exists() && selectedFile.exists()) {
                                            return true;
                                        } else {
                                            return false;
                                        }

                                    }
                            ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                    .subscribe(
                                            new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean unSelectImgFlag) throws Exception {
                                                    if (unSelectImgFlag) {
                                                        outerEmitter.onNext(bean);
                                                    } else {
                                                        // Mutates the shared bean, so the hidden flag sticks
                                                        // for any later emission of this same object.
                                                        bean.isShowWebButton = false;
                                                        outerEmitter.onNext(bean);
                                                    }

                                                }

                                            }, new Consumer<Throwable>() {
                                                // Errors are passed on to the outer emitter.
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    outerEmitter.onError(throwable);
                                                }
                                            }, new Action() {
                                                @Override
                                                public void run() throws Exception {

                                                }
                                            });
                        }
                    }


                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


            }
        });

    }

    /**
     * Starts caching only when both image URLs of entry index 1 are non-null; otherwise it does
     * nothing.
     */
    public void saveBtnImg() {


        List<MetaBean.TabBarInfoBean> tabbarInfo = MetaDataManager.getInstance(ApplicationI.getInstance()).getTabbarInfo();
        if (tabbarInfo != null && tabbarInfo.size() > 1) {
            MetaBean.TabBarInfoBean tabBean = tabbarInfo.get(1);
            String image = tabBean.getImage();
            String selectedImage = tabBean.getSelectedImage();
            if (image != null && selectedImage != null) {
                saveBtnImg(image, selectedImage);
            }
        }
    }

    private void saveBtnImg(final String url, final String urlSelect) {
        // A new thread per call; it queues both downloads and returns without waiting for either
        // to finish, since get is never called on the results.
        new Thread(new Runnable() {

            @Override
            public void run() {

                // Integer.MIN_VALUE for both sizes is Glide's original-size marker, so the images
                // are fetched unscaled, the same request getFile makes.
                Glide.with(ApplicationI.getInstance()).load(url)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                Glide.with(ApplicationI.getInstance()).load(urlSelect)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);

            }
        }).start();

    }

    /**
     * Emits exactly one File per subscription and never signals an error. The download runs on the
     * subscribing thread, so callers must subscribe off the main thread.
     */
    public Observable<File> getFile(final String url) {
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) {
                try {
                    // get blocks until Glide has the file on disk or the load fails, and a failure
                    // throws into the catch below.
                    File file = Glide.with(ApplicationI.getInstance())
                            .load(url)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    if (file.exists()) {
                        emitter.onNext(file);
                    } else {
                        emitter.onNext(new File(""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, download or otherwise, is reported as a file that does not
                    // exist (RxJava takes no null) rather than an error.
                    emitter.onNext(new File(""));
                }

            }
        });


    }
}
