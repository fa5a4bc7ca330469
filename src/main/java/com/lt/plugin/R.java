package com.lt.plugin;

public final class R {
}
