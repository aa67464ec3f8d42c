package cn.galvalix.sm.paipan.util;

/**
 * A lunar date. The code only names the type (Solar's constructor that takes one, which keeps
 * nothing of it).
 */
public class Lunar {
}
