package com.welnodex.passanger.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * Empty subclass of JPush's JCommonService; all its behaviour is inherited.
 */
public class PushService extends JCommonService {
}
