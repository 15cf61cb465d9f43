/*
 * Builds the home screen of a bus-information app with three parts: a banner pager of four bundled
 * images with dot indicators that advances on a timer, a menu grid loaded from a string-array
 * resource whose entries open other screens, and an update check against a server. onCreate sets
 * up the update handler first, then loads the grid data, binds the views and the pager, and
 * finally starts an automatic update check, so handler and dataList exist before anything uses
 * them. The banner timer runs on adhandler: each message moves currentIndex one page forward,
 * wrapping to zero, and re-posts itself; onResume starts the chain and onStop removes it. The
 * update check runs on a background thread that parses the server reply into versioninfo and posts
 * to the static handler, which shows an update dialog, an up-to-date notice or a toast. Accepting
 * an update opens the download address with a view intent, after a confirmation when Wi-Fi is not
 * connected.
 */
package com.example.hisenses;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ab.activity.AbActivity;
import com.e2future.utils.NetworkUtil;
import com.example.hisenses.adapter.IndexGridViewAdapter;
import com.example.hisenses.adapter.IndexImgPagerAdapter;
import com.example.hisenses.baoche.BaocheServiceActivity;
import com.example.info.UpdateInfo;
import com.example.tools.HttpHelper;
import com.example.tools.LocalUrl;
import com.example.tools.T;
import com.example.tools.TimeJiSuan;
import com.google.gson.Gson;
import com.hisense.longquanbus.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zxing.view.GridMenu;
import com.zxing.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序首页
 */
public class A00IndexPageActivity extends AbActivity {

    private MyGridView indexGridView;
    public ViewPager indexViewPager;
    private LinearLayout point_layout;
    private IndexGridViewAdapter indexGridViewAdapter;
    private List<GridMenu> dataList;
    /**
     * Drawable ids of the banner images, filled in initViewPager; its size sets both the number of
     * pages and the number of indicator dots.
     */
    private List<Integer> _ListSlideTop = new ArrayList<Integer>();
    private static final int delayTime = 3000;// 广告栏间隔时间 单位：毫秒
    private static final int colum = 10;
    /**
     * Message code for the banner timer, handled only by adhandler.
     */
    private static final int MSG_Slide_Top = 1;
    /**
     * Stays -1 until initPoint sets it to 0 when at least one image exists; after that both page
     * selection and the timer update it.
     */
    private int currentIndex = -1;// 当前顶部广告下标
    /**
     * Application object; the exit dialog sets a flag on it before ending the process.
     */
    private M00_BMapApiDemoApp _MyApp;
    private SharedPreferences sharedPreferences_default;
    private int selectIndex;
    /**
     * Codes the update thread posts to handler: JSON_GET carries a manual-check result, TUSI a
     * toast text in msg.obj, and the literal 3 an automatic-check hit.
     */
    static final private int JSON_GET = 6;
    static final private int TUSI = 7;

    private Thread newstThread;

    /**
     * One dot per banner image, indexed like the pages; the disabled dot marks the current page.
     */
    private ImageView[] points;//图片点
    private RelativeLayout adLayout;//广告布局


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indexpage);
        _MyApp = (M00_BMapApiDemoApp) getApplicationContext();
        // Must run before getJstr, because the update thread posts to the handler created here.
        setCallBack();
        // Runs before init because init builds the grid adapter from dataList.
        getIndexGridItemList();
        init();
        // Needs indexViewPager and point_layout, which init looks up.
        initViewPager();
        // "1" selects the automatic check, which stays silent on failure.
        getJstr("1");
    }


    private void init() {
        adLayout = (RelativeLayout) findViewById(R.id.adLayout);
        //获取屏幕宽度
        int mWidth = getResources().getDisplayMetrics().widthPixels;
        System.out.println("手机屏幕宽度" + mWidth);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adLayout.getLayoutParams();
        layoutParams.width = mWidth;
        // Banner height is a third of the screen width, e.g. a 1080 px wide screen gives a 360 px
        // tall banner.
        layoutParams.height = (layoutParams.width) / 3;
        adLayout.setLayoutParams(layoutParams);

        indexViewPager = (ViewPager) findViewById(R.id.index_viewpager);
        point_layout = (LinearLayout) findViewById(R.id.point_layout);
        indexGridView = (MyGridView) findViewById(R.id.gridview);
        indexGridViewAdapter = new IndexGridViewAdapter(this,dataList,R.layout.index_grid_view_item);
        indexGridView.setAdapter(indexGridViewAdapter);
        indexGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries are matched by title text, and the last two by key. Titles from 线路查询
                // through 意见反馈 all open SlidingMenuLeftActivity, with bj from 1 to 9 choosing its
                // page. An entry that matches nothing does nothing.
                GridMenu menu = (GridMenu) parent.getItemAtPosition(position);
                if (menu.getTitle().equals("线路查询")) {
                    Intent intent = new Intent(A00IndexPageActivity.this, SlidingMenuLeftActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("bj", 1);              //线路查询bj=1
                    startActivity(intent);
                } else if (menu.getTitle().equals("站点查询")) {
                    Intent intent = new Intent(A00IndexPageActivity.this, SlidingMenuLeftActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("bj", 2);              //站点查询bj=2
                    startActivity(intent);
                } else if (menu.getTitle().equals("车辆查询")) {
                    Intent intent = new Intent(A00IndexPageActivity.this, SlidingMenuLeftActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("bj", 3);              //车辆查询bj=3
                    startActivity(intent);
                } else if (menu.getTitle().equals("导乘")) {
                    Intent intent = new Intent(A00IndexPageActivity.this, SlidingMenuLeftActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("bj", 4);              //导乘bj=4
                    startActivity(intent);
                } else if (menu.getTitle().equals("周边")) {
                    Intent intent = new Intent(A00IndexPageActivity.this, SlidingMenuLeftActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("bj", 5);              //周边查询bj=5
                    startActivity(intent);
                } else if (menu.getTitle().equals("资讯消息")) {
                    Intent intent = new Intent(A00IndexPageActivity.this, SlidingMenuLeftActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("bj", 6);              //资讯消息bj=6
                    startActivity(intent);
                } else if (menu.getTitle().equals("我的收藏")) {
                    Intent intent = new Intent(A00IndexPageActivity.this, SlidingMenuLeftActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("bj", 7);              //收藏查询bj=7
                    startActivity(intent);
                } else if (menu.getTitle().equals("失物招领")) {
                    Intent intent = new Intent(A00IndexPageActivity.this, SlidingMenuLeftActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("bj", 8);              //失物招领bj=8
                    startActivity(intent);
                } else if (menu.getTitle().equals("意见反馈")) {
                    Intent intent = new Intent(A00IndexPageActivity.this, SlidingMenuLeftActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("bj", 9);              //意见反馈bj=9
                    startActivity(intent);
                } else if (menu.getTitle().equals("包车服务")) {
                    Intent intent = new Intent(A00IndexPageActivity.this, BaocheServiceActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (menu.getTitle().equals("设置")) {
                    Intent intent = new Intent(A00IndexPageActivity.this, D06_SettingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("bj", 10);              //设置bj=10
                    startActivity(intent);
                } else if (menu.getTitle().equals("版本更新")) {
                    // "2" runs a manual check, so the user gets either a dialog or a failure
                    // toast.
                    getJstr("2");
                } else if (menu.getKey().equals("useguide")) {
                    Intent intent = new Intent(A00IndexPageActivity.this, MyVideoViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title", menu.getTitle());
                    intent.putExtra("url", "http://video.example/appdemo.mp4");
                    startActivity(intent);
                }else if (menu.getKey().equals("aboutus")) {
                    Intent intent = new Intent(A00IndexPageActivity.this, D07_InformationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit confirmation instead of calling the superclass; every key returns
        // false, reporting the event as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loadExitsDialog();
        }
        return false;
    }

    private void loadExitsDialog() {
        AlertDialog isExit = new AlertDialog.Builder(this).create();

        isExit.setTitle("系统提示");
        isExit.setMessage("确定要退出吗");
        // setButton and setButton2 register the positive and negative buttons that listener tells
        // apart by which.
        isExit.setButton("确定", listener);
        isExit.setButton2("取消", listener);
        isExit.show();
    }

    /**
     * Positive sets the app flag and then ends the whole process with System.exit(0); negative and
     * any other button just let the dialog close.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出程序
                    _MyApp.setAllRoute_GOT(true);
                    System.exit(0);
                    break;
                case AlertDialog.BUTTON_NEGATIVE:// "取消"按钮取消对话框
                    break;
                default:
                    break;
            }
        }
    };

    //初始化索引表格数据
    public void getIndexGridItemList() {
        dataList = new ArrayList<GridMenu>();
        String[] items = getResources().getStringArray(R.array.index_grid_item);
        for (int i = 0; i < items.length; i++) {
            // Each resource entry has the form icon|title|key, split on a literal pipe (escaped
            // because split takes a regex); entries with any other part count are skipped. For
            // example, bus_icon|线路查询|line yields the icon drawable bus_icon, the title 线路查询 and
            // the key line.
            String[] values = items[i].split("\\|");
            if (values.length == 3) {
                GridMenu item = new GridMenu();
                // getIdentifier returns 0 when no drawable has that name, and that 0 is stored as
                // the icon.
                int iconResId = getResources().getIdentifier(values[0], "drawable", this.getPackageName());
                item.setIcon(iconResId);
                item.setTitle(values[1]);
                item.setKey(values[2]);
                dataList.add(item);
            }
        }
    }

    /**
     * 函数作用：加载页面广告
     */
    private void initViewPager() {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        // Insertion order is page order and dot order.
        _ListSlideTop.add(R.drawable.index01);
        _ListSlideTop.add(R.drawable.index02);
        _ListSlideTop.add(R.drawable.index03);
        _ListSlideTop.add(R.drawable.index04);

        List<View> list = new ArrayList<View>();
        // Builds one ImageView per id; FIT_XY stretches each image to the banner size set in init.
        for (int i = 0; i < _ListSlideTop.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageDrawable(this.getResources().getDrawable(_ListSlideTop.get(i)));
            list.add(iv);
        }

        indexViewPager.setAdapter(new IndexImgPagerAdapter(list, this, _ListSlideTop));
        indexViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        //更改图片点样式
        public void onPageSelected(int position) {
            // Re-enables every dot and then disables the selected one. It also updates
            // currentIndex, so the timer continues from a page the user swiped to.
            for (int i = 0; i < points.length; i++) {
                points[i].setEnabled(true);
            }
            points[position].setEnabled(false);
            currentIndex = position;
        }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Runs after the adapter is set, because initPoint selects page 0 through setCurrentItem.
        initPoint();
    }

    private void initPoint() {
        int picSize = _ListSlideTop.size();
        points = new ImageView[picSize];
        for (int i = 0; i < picSize; i++) {
            points[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);
            points[i].setLayoutParams(params);
            points[i].setImageDrawable(this.getResources().getDrawable(R.drawable.point));
            points[i].setTag(i);
            points[i].setClickable(true);
            point_layout.addView(points[i]);
            // Each dot gets its own listener bound to its index.
            initPointClick(i);
        }

        // Guards the empty case. With images present, page 0 is selected and dot 0 is disabled.
        if (picSize > 0) {
            currentIndex = 0;
            points[currentIndex].setEnabled(false);
            setAdView(currentIndex);
        }
    }

    /**
     * position is captured as final, so each dot jumps to its own page.
     */
    private void initPointClick(final int position) {
        points[position].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setAdView(position);
            }
        });
    }

    private void setAdView(int position) {
        // Positions past the last image are ignored instead of being passed to the pager.
        if (position < _ListSlideTop.size()) {
            indexViewPager.setCurrentItem(position);
        }
    }

    /**
     * Drives the banner loop. With four images currentIndex runs 0, 1, 2, 3, 0 and so on, one step
     * every 3000 ms.
     */
    private Handler adhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_Slide_Top:{ // 更新顶部广告
                        currentIndex++;
                        int picSize = _ListSlideTop.size();
                        // Wraps to the first page. Starting at 3 with four images, the increment
                        // gives 4, which resets to 0.
                        if (currentIndex >= picSize) {
                            currentIndex = 0;
                        }
                        setAdView(currentIndex);
                        // Re-posting from inside the handler keeps the loop going until onStop
                        // removes the pending message.
                        sendEmptyMessageDelayed(MSG_Slide_Top, delayTime);
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Starts the banner loop. A resume without a stop (onStop clears it) still has a pending
        // message, which is removed first, so only one chain runs.
        adhandler.removeMessages(MSG_Slide_Top);
        adhandler.sendEmptyMessageDelayed(MSG_Slide_Top, delayTime);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the pending tick so the banner does not advance while the screen is not visible.
        adhandler.removeMessages(MSG_Slide_Top);
    }

    //版本更新 中的内容
    public static boolean isHaveNewVersion = false;

    /**
     * Written by the update thread and read on the main thread by the handler and the dialogs that
     * follow.
     */
    private UpdateInfo versioninfo;// 版本更新信息

    private Thread updateurltThread;//获取升级信息
    /**
     * Created in setCallBack; each new activity instance replaces the previous handler.
     */
    public static Handler handler = null;//处理程序

    private String versionName;//软件版本


    /**
     * @param type 表示检测更新方式 1：自动检测更新 2：手动检测更新
     * @Description: 从服务端获取升级信息
     */
    private void getJstr(final String type) {
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);

            // Sent to the server inside the request address and shown in the update dialogs.
            versionName = packageInfo.versionName; // 版本名，如1.1.0，返回给服务器

            //版本更新启动数据请求线程
            updateurltThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The request address is built from the installed version name and
                        // LocalUrl.youbian.
                        String url = LocalUrl.getUpdateAndroidUrl(versionName, LocalUrl.youbian);
                        String jstr = HttpHelper.getServerGetResult(url);
                        Log.v("json", jstr);
                        // Both the text error and an empty reply count as failure.
                        if (!jstr.equals("error") && !jstr.equals("")) {// 获取服务器上最新的软件版本
                            Gson gson = new Gson();
                            versioninfo = gson.fromJson(jstr, UpdateInfo.class);
                            // An automatic check posts message 3 only when the server returns a
                            // change description. A manual check always posts JSON_GET, and
                            // the handler then decides between the update dialog and the
                            // up-to-date notice.
                            if ("1".equals(type)) {
                                if (versioninfo.getEditionExp() != null) {

                                    handler.sendEmptyMessage(3);// 有新版本
                                }
                            } else
                                handler.sendEmptyMessage(JSON_GET);// 手动检测结果
                        } else if (!"1".equals(type)) {
                            Message msg = new Message();
                            msg.what = TUSI;
                            msg.obj = "版本信息获取失败";
                            handler.sendMessage(msg);
                        }

                    } catch (Exception e) {
                        // 提示版本信息获取失败
                        if (!"1".equals(type)) {
                            Message msg = new Message();
                            msg.what = TUSI;
                            msg.obj = "版本信息获取失败";
                            handler.sendMessage(msg);
                        }
                    }
                }
            });
            // The request and JSON parsing run off the main thread; results come back only through
            // handler.
            updateurltThread.start();
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * @Description: 处理是否要更新程序版本
     */
    private void setCallBack() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Sets the flag for every automatic hit, but shows the dialog only when
                    // TimeJiSuan.isNewDay returns true for this context.
                    case 3:// 一天执行一次
                        isHaveNewVersion = true;
                        if (TimeJiSuan.isNewDay(getApplicationContext())) {
                            dialog();
                        }
                        break;
                    case JSON_GET: {// 手动检测更新
                        // A non-null change description from the server is what marks a newer
                        // version.
                        if (versioninfo.getEditionExp() != null) {
                            isHaveNewVersion = true;
                            dialog();
                        } else {
                            new AlertDialog.Builder(A00IndexPageActivity.this)
                                    .setTitle("提示")
                                    .setMessage(
                                            "版本号：" + versionName + "，已是最新版本，无需更新")
                                    .setPositiveButton("确定", null).show();
                        }
                        break;
                    }
                    case TUSI:// toast提示
                        // msg.obj holds the failure text put there by the update thread.
                        T.showLong(getApplicationContext(), msg.obj.toString());
                        break;
                }
            }
        };
    }

    //新版本更新弹框
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The message shows the server's change description, and the title shows the current and
        // the latest version numbers.
        builder.setMessage("是否更新？" + "\n" + versioninfo.getEditionExp());
        builder.setTitle("(当前版本号:" + versionName + "\n"
                + "最新版本号:" + versioninfo.getEditionNum());

        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Accepting moves on to the network check before opening the download.
                updateCheckWifi();

            }
        });
        builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * @Description: 安装包检测是否为wifi网络，选择是否更新
     */
    private void updateCheckWifi() {
        // Wi-Fi goes straight to the download; any other connection first asks for confirmation.
        if (NetworkUtil.isWifiConnected(getApplicationContext())) {
            installUpdatePakage();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("非WIFI网络，是否更新？");
            builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                    installUpdatePakage();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * @Description: 安装软件更新
     */
    private void installUpdatePakage() {
        // ACTION_VIEW on the server-supplied address hands it to whatever app handles that kind of
        // URI, such as a browser for an http link, which then handles the download.
        Uri uri = Uri.parse(versioninfo.getUrlStr());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


}
