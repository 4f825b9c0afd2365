package app.booking5
