/*
 * An Application subclass that inherits all its behaviour from ApplicationI and adds nothing.
 */
package com.melvoza.independence.dummy;

import com.melvoza.independence.ApplicationI;

public class TestApplication extends ApplicationI {

}
