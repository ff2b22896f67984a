/* Stand-in for the Xiaomi push SDK's message (a push service that can't be had here). */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
}
