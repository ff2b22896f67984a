// Stand-in for the Umeng social SDK (com.umeng.socialize): the shared item handed back to a
// post listener.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
