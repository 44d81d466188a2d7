/*
 * Wraps a single OnClick listener in a final field.
 */
package com.example.phivantuan.iphoneringtone.util;

 class OnClickHolder {
     final OnClick click;

    OnClickHolder(OnClick click) {
        this.click = click;
    }
}
