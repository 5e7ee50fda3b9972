/*
 * Holds the state of one satellite menu item: an image given either as a resource id or a
 * Drawable, two TextViews, the text shown on them, three Animations and two final ints. Text
 * reaches the views through the setters: setCloneViewText updates the clone view once it is set,
 * while setView and setCloneView copy the current text into the view they receive.
 */
package com.quamefen.android.entity;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.TextView;

public class SatelliteMenuItem
{
	private int id;
	private int imgResourceId;
	private Drawable imgDrawable;
	private TextView view;
	private TextView cloneView;
	private String cloneViewText;
	private Animation inAnimation;
	private Animation outAnimation;
	private Animation clickAnimation;
	private int finalX;
	private int finalY;

	/**
	 * Leaves imgDrawable null; the other constructor leaves imgResourceId at 0, so callers can
	 * tell which image source was given.
	 */
	public SatelliteMenuItem(int id, int imgResourceId)
	{
		this.imgResourceId = imgResourceId;
		this.id = id;
	}

	public SatelliteMenuItem(int id, Drawable imgDrawable)
	{
		this.imgDrawable = imgDrawable;
		this.id = id;
	}

	public Animation getClickAnimation()
	{
		return clickAnimation;
	}

	public TextView getCloneView()
	{
		return cloneView;
	}

	public String getCloneViewText()
	{
		return cloneViewText;
	}

	/**
	 * Read access is package-private while the setters are public, so only code in this package
	 * can read these values back.
	 */
	int getFinalX()
	{
		return finalX;
	}

	int getFinalY()
	{
		return finalY;
	}

	public int getId()
	{
		return id;
	}

	public Drawable getImgDrawable()
	{
		return imgDrawable;
	}

	public int getImgResourceId()
	{
		return imgResourceId;
	}

	public Animation getInAnimation()
	{
		return inAnimation;
	}

	public Animation getOutAnimation()
	{
		return outAnimation;
	}

	public TextView getView()
	{
		return view;
	}

	public void setClickAnimation(Animation clickAnimation)
	{
		this.clickAnimation = clickAnimation;
	}

	/**
	 * cloneView must be non-null because setText is called on it at once; calling setCloneViewText
	 * earlier is fine, since the stored text is applied here.
	 */
	public void setCloneView(TextView cloneView)
	{
		this.cloneView = cloneView;
		this.cloneView.setText(cloneViewText);
	}

	public void setCloneViewText(String cloneViewText)
	{
		this.cloneViewText = cloneViewText;
		if (cloneView != null)
		{
			this.cloneView.setText(this.cloneViewText);
		}
	}

	public void setFinalX(int finalX)
	{
		this.finalX = finalX;
	}

	public void setFinalY(int finalY)
	{
		this.finalY = finalY;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setImgDrawable(Drawable imgDrawable)
	{
		this.imgDrawable = imgDrawable;
	}

	public void setImgResourceId(int imgResourceId)
	{
		this.imgResourceId = imgResourceId;
	}

	public void setInAnimation(Animation inAnimation)
	{
		this.inAnimation = inAnimation;
	}

	public void setOutAnimation(Animation outAnimation)
	{
		this.outAnimation = outAnimation;
	}

	/**
	 * view must be non-null; the text is copied into it only now, and later setCloneViewText calls
	 * update cloneView but not this view, so set the text before calling setView.
	 */
	public void setView(TextView view)
	{
		this.view = view;
		this.view.setText(cloneViewText);
	}
}
