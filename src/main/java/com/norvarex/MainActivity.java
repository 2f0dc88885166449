package com.norvarex;

import com.norvarex.base.BaseActivity;

public class MainActivity extends BaseActivity {
}
