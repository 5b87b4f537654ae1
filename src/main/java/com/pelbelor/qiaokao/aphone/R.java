package com.pelbelor.qiaokao.aphone;

public final class R
{
}
