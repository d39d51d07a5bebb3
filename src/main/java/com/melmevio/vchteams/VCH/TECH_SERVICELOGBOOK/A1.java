/*
 * Declares an empty public class with no fields or methods beyond the implicit default
 * constructor.
 */
package com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK;

public class A1 {
}
