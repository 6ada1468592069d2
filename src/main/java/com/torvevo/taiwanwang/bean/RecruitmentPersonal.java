/*
 * Declares a class with no fields or methods of its own.
 */
package com.torvevo.taiwanwang.bean;

public class RecruitmentPersonal {
}
