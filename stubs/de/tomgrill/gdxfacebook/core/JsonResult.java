// Stand-in for gdx-facebook's de.tomgrill.gdxfacebook.core.JsonResult: a graph answer, parsed
// from its JSON body.
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class JsonResult {

	private JsonValue jsonValue;

	JsonResult(String body)
	{
		jsonValue = new JsonReader().parse(body);
	}

	public JsonValue getJsonValue()
	{
		return jsonValue;
	}
}
