/*
 * Implements Resource by handing out one query object for each resource kind. Each object is
 * created on first request and returned again on later requests. Because the fields are public, a
 * caller can preset a query before the first request, and the getter will then return that object
 * instead of creating one.
 */
package com.velrovo.naga.plugini.res;

import com.velrovo.naga.resource.query.AnimatorQuery;
import com.velrovo.naga.resource.query.ColorQuery;
import com.velrovo.naga.resource.query.DimenQuery;
import com.velrovo.naga.resource.query.DrawableQuery;
import com.velrovo.naga.resource.query.IdQuery;
import com.velrovo.naga.resource.query.LayoutQuery;
import com.velrovo.naga.resource.query.StringQuery;

public class ResourceImpl implements Resource {
  public AnimatorQuery animatorQuery;
  public ColorQuery    colorQuery;
  public DimenQuery    dimenQuery;
  public DrawableQuery drawableQuery;
  public IdQuery       idQuery;
  public LayoutQuery   layoutQuery;
  public StringQuery   stringQuery;

  @Override
  public Query animator() {
    // A new AnimatorQuery is created only while the field is null, so repeated calls share one
    // instance; every getter below follows the same pattern.
    if (animatorQuery == null) {
      animatorQuery = new AnimatorQuery();
    }
    return animatorQuery;
  }

  @Override
  public Query color() {
    if (colorQuery == null) {
      colorQuery = new ColorQuery();
    }
    return colorQuery;
  }

  @Override
  public Query dimen() {
    if (dimenQuery == null) {
      dimenQuery = new DimenQuery();
    }
    return dimenQuery;
  }

  @Override
  public Query drawable() {
    if (drawableQuery == null) {
      drawableQuery = new DrawableQuery();
    }
    return drawableQuery;
  }

  @Override
  public Query id() {
    if (idQuery == null) {
      idQuery = new IdQuery();
    }
    return idQuery;
  }

  @Override
  public Query layout() {
    if (layoutQuery == null) {
      layoutQuery = new LayoutQuery();
    }
    return layoutQuery;
  }

  @Override
  public Query string() {
    if (stringQuery == null) {
      stringQuery = new StringQuery();
    }
    return stringQuery;
  }
}
