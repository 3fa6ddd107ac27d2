/*
 * Stand-in for an AppLovin internal value type (ad SDK; not rebuilt).
 */
package com.applovin.impl;

public class p2_2 {
}
