/* Shared helpers of the bundled page templates: call the app's JS bridge and render what it returns. */
function bridge(name) {
    var b = window[name];
    return (typeof b === 'object' && b) ? b : null;
}
function callJava(obj, method) {
    var b = bridge(obj);
    if (!b || typeof b[method] !== 'function') return null;
    try {
        return b[method].apply(b, Array.prototype.slice.call(arguments, 2));
    } catch (e) {
        return null;
    }
}
function parseJson(s) {
    if (s === null || s === undefined || s === '' || s === 'null') return null;
    if (typeof s === 'object') return s;
    try { return JSON.parse(s); } catch (e) { return null; }
}
function esc(s) {
    return String(s === null || s === undefined ? '' : s).replace(/&/g, '&amp;')
        .replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
}
function $(id) { return document.getElementById(id); }
function pick(o) {
    for (var i = 1; i < arguments.length; i++) {
        var v = o && o[arguments[i]];
        if (v !== undefined && v !== null && v !== '') return v;
    }
    return '';
}
/* Images in a body: a tap opens the image viewer through the bridge (imageArgs 3: imgs, src, index; 2: imgs, index). */
function bindImages(container, obj, method, imageArgs) {
    var imgs = container.getElementsByTagName('img');
    var srcs = [];
    for (var i = 0; i < imgs.length; i++) srcs.push(imgs[i].getAttribute('src'));
    for (var j = 0; j < imgs.length; j++) {
        (function (index) {
            imgs[index].onclick = function () {
                if (imageArgs === 2) callJava(obj, method, JSON.stringify(srcs), String(index));
                else callJava(obj, method, JSON.stringify(srcs), srcs[index], String(index));
            };
        })(j);
    }
}
/* Videos in a body: a tap opens the app's player. */
function bindVideos(container, obj) {
    var vs = container.getElementsByTagName('video');
    for (var i = 0; i < vs.length; i++) {
        (function (v) {
            v.onclick = function () { callJava(obj, 'onClickVideo', v.getAttribute('src') || ''); };
        })(vs[i]);
    }
}
