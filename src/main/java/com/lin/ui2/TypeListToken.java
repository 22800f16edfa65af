/*
 * Gson type token for ArrayList<TypeEntity>, used when parsing category lists.
 */
package com.lin.ui2;

import com.google.gson.reflect.TypeToken;
import com.lin.entity.TypeEntity;

import java.util.ArrayList;

final class TypeListToken extends TypeToken<ArrayList<TypeEntity>> {

	TypeListToken() {

	}
}
