// Stand-in for Play services' GooglePlayServicesRepairableException (com.google.android.gms.common); never thrown by the stand-ins.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
