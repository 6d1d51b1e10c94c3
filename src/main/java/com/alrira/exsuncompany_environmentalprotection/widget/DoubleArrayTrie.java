package com.alrira.exsuncompany_environmentalprotection.widget;

/**
 * 双数组字典树：SearchFragment only creates one and never uses it, so it holds nothing.
 */
public class DoubleArrayTrie {
}
