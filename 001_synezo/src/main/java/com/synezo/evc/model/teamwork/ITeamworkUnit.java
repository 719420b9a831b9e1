package com.synezo.evc.model.teamwork;

/** A part of the prototype that team members work on as a whole (e.g. requirements, comments). */
public interface ITeamworkUnit
{
}
